package com.elratra.trainingroom.module.message.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.message.response.MessageListResponse;

public interface IHLMessageView extends BaseViewInterface {

    /**
     * 获取消息列表成功
     * @param response  MessageListResponse
     */
    void getReplyListsSucess(MessageListResponse response);

    /**
     * 获取消息列表失败
     * @param msg 错误信息
     */
    void getReplyListsFail(String msg);

    /**
     * 回复评论成功
     */
    void ReplyMessageSuccess();

    /**
     * 回复评论失败
     * @param msg 错误信息
     */
    void ReplyMessageFail(String msg);

    /**
     * 清除评论消息成功
     */
    void clearCommentMessageSuccess();

    /**
     * 清除评论消息失败
     * @param msg 错误信息
     */
    void clearCommentMessageFail(String msg);

    /**
     * Called once a single reply has been marked read through reply/read.
     */
    void clearComentItemSuccess();

    /**
     * Failure counterpart of clearComentItemSuccess, carrying the error message.
     */
    void clearCommentItemFail(String msg);
}
