package com.yancy.gallerypick.inter;

import java.util.List;

/**
 * Receives the picker's progress. Every open ends with onFinish, after onSuccess, onCancel or
 * onError.
 */
public interface IHandlerCallBack {

    /** The picker opens. */
    void onStart();

    /** The paths of the whole selection (earlier selection included). */
    void onSuccess(List<String> photoList);

    /** The user left the picker without choosing. */
    void onCancel();

    /** Always called last. */
    void onFinish();

    /** The picker could not be opened or a picked file could not be read. */
    void onError();
}
