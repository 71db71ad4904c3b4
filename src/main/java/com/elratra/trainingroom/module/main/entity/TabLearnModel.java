/*
 * Flat Lombok record, not Serializable, where nearly every value, statuses and progress included,
 * is a string grouped by common, recording, series and live prefixes; partner_type alone is an
 * int.
 */
package com.elratra.trainingroom.module.main.entity;

import lombok.Data;

/**
 * @ClassName: TabLearnModel
 */
@Data
public class TabLearnModel {

    private String common_id;
    private String common_title;
    private String common_cover;
    private String common_mode;
    private String recording_watch_surplus;
    private String recording_watch_progress;
    private String recording_bar_total;
    private String recording_status;
    private String recording_is_del;
    private String series_watch_surplus;
    private String series_watch_progress;
    private String series_bar_total;
    private String series_status;
    private String live_status;
    private String live_time_slot;
    private int partner_type;

}
