/*
 * Holds one node of a region tree, with childarea nesting the next level, so one list of roots
 * carries every level. Lombok's @Data generates the getters, setters, equals, hashCode and
 * toString, and Serializable lets the tree be passed in an Intent or Bundle.
 */
package com.elratra.trainingroom.windows;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One level of the province / city / district tree (parsed from province_data.json): its id, the
 * id of its parent, its name and its children.
 */
@Data
public class AddressJsonBean implements Serializable {
    private int id;
    private int pid;
    private String name;
    private List<AddressJsonBean> childarea;

    public AddressJsonBean(int id, int pid, String name, List<AddressJsonBean> childarea) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.childarea = childarea;
    }

    /** The text the picker wheel shows for this entry. */
    public String getPickerViewText() {
        // Returns the name unchanged, or null if the node has none.
        return name;
    }
}
