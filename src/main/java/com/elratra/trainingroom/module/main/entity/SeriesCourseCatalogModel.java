/*
 * Serializable tree node whose accessors Lombok generates; each node may hold child nodes of the
 * same type in recording.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @ClassName: SeriesCourseCatalogModel
 */
@Data
public class SeriesCourseCatalogModel implements Serializable {

    private int id;

    private String name;

    private int course_id;

    private int progress_ongoing;

    private int progress_total;

    private int type;

    private int cert_id;

    /**
     * Children can nest to any depth, since nothing here limits it.
     */
    private List<SeriesCourseCatalogModel> recording;

}
