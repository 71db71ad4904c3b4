/*
 * callSuper = true makes equals and hashCode include the inherited post fields, so two details
 * with equal check and collection values but different posts are not equal.
 */
package com.elratra.trainingroom.module.main.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A post's detail: everything a list entry has, plus its review result (check) and collection
 * state. It extends CommunityEntity because the detail page hands it to the edit screen,
 * which reads the extra as a CommunityEntity.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CommunityRepModel extends CommunityEntity {

    private int check;
    private int is_collect;
    private int colletNum;
}
