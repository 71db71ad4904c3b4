/*
 * Lombok data row of the leaderboard; the avatar URL is split into a base and a path, as in the
 * invitation records.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

/**
 * A leaderboard row: how many friends were invited and by whom.
 */
@Data
public class LeaderboardModel {

    private int num;
    private String username;
    private String avatar_base_url;
    private String avatar_path;
}
