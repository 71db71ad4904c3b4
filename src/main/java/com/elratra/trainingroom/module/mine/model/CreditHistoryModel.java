/*
 * Lombok @Data bean for one credit history entry; even total and change are held as Strings, not
 * numbers.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CreditHistoryModel implements Serializable {

    private String created_at;
    private String change;
    private String total;
    private String increase;
}
