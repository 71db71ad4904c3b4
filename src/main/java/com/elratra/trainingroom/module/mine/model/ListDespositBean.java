/*
 * Extends BaseRequest with a list of DespositBean; getList returns the stored ArrayList itself, so
 * edits by callers change the bean.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseRequest;

import java.io.Serializable;
import java.util.ArrayList;

public class ListDespositBean extends BaseRequest implements Serializable {
    private ArrayList<DespositBean> list;

    public ArrayList<DespositBean> getList() {
        return list;
    }

    public void setList(ArrayList<DespositBean> list) {
        this.list = list;
    }
}
