/*
 * Pairs one page of MessageListItmeModeResponse entries with an int pageCount. list stays null
 * until it is set, while pageCount, being a primitive, defaults to 0.
 */
package com.elratra.trainingroom.network.message.response;

import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

/**
 * One page of reply messages.
 */
public class MessageListResponse extends BaseResponse {

    private List<MessageListItmeModeResponse> list;
    private int pageCount;

    public List<MessageListItmeModeResponse> getList() {
        return list;
    }

    public void setList(List<MessageListItmeModeResponse> list) {
        this.list = list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
