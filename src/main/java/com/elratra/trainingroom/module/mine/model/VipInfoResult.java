/*
 * Holds membership state: an int VIP flag and a validity period kept as an unparsed String.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

@Data
public class VipInfoResult {

    /**
     * is_vip : 1
     * valid_period : 2260-01-01
     */

    private int is_vip;
    private String valid_period;

}
