/*
 * Lombok bean for one configurable tab. It is either built empty through the no-arg constructor
 * and filled by setters, or built fully through the six-argument constructor.
 */
package com.elratra.trainingroom.module.main.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A tab of the home/course page, as the page designer sends it: shown or not ("1"/"0"),
 * its name, whether it starts selected, its title, and url, whose value says which page
 * the tab opens (for example "8" online, "10" offline, "11" series courses).
 */
@Data
@NoArgsConstructor
public class TabHomeLabelResult {

    /**
     * isShow and isSelect are strings, so compare them with equals("1"), not ==.
     */
    private String isShow;
    private String name;
    private String isSelect;
    private String title;
    private UrlBean url;

    /**
     * type and value are not kept on the tab itself; they go straight into a new UrlBean.
     */
    public TabHomeLabelResult(String isShow, String name, String isSelect, String title, String type, String value) {
        this.isShow = isShow;
        this.name = name;
        this.isSelect = isSelect;
        this.title = title;
        this.url = new UrlBean(type, value);
    }

    /**
     * Where a tab leads: the kind of target and its value.
     */
    @Data
    @NoArgsConstructor
    public static class UrlBean {

        private String type;
        private String value;

        public UrlBean(String type, String value) {
            this.type = type;
            this.value = value;
        }
    }
}
