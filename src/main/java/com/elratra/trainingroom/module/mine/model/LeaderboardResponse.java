/*
 * Leaderboard response body; num and rank describe the current user and are separate from the rows
 * in list.
 */
package com.elratra.trainingroom.module.mine.model;

import java.util.List;

import lombok.Data;

/**
 * The invitation leaderboard, plus the current user's own count (num) and rank (only 1 to 100 count as ranked).
 */
@Data
public class LeaderboardResponse {

    private List<LeaderboardModel> list;
    private int num;
    private int rank;
}
