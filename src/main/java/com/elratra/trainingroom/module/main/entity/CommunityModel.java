/*
 * One page of CommunityEntity items plus a total count; Lombok @Data generates the accessors and
 * equality.
 */
package com.elratra.trainingroom.module.main.entity;

import java.util.ArrayList;

import lombok.Data;

/**
 * Describe: 社区帖子分页列表
 */
@Data
public class CommunityModel {
    private ArrayList<CommunityEntity> details;
    private int total_count;
}
