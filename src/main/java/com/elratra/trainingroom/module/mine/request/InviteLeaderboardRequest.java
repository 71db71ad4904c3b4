/*
 * Paging request whose only constructor, from Lombok, takes page index then page size, so there is
 * no no-arg constructor.
 */
package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
public class InviteLeaderboardRequest extends BaseRequest {
    private int page_index;
    private int page_size;
}
