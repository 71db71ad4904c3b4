/*
 * Request body holding string page size, page index and status fields, inheriting BaseRequest.
 */
package com.elratra.trainingroom.module.mine.presenter;

import com.elratra.trainingroom.network.BaseRequest;

public class HLNewExaminationPresenter extends BaseRequest {
        public String page_size;
        public String page_index;
        public String status;
}
