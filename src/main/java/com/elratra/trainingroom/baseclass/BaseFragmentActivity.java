package com.elratra.trainingroom.baseclass;

/**
 * Base of the screens made of fragment pages (history, favourites). Same start-up steps as
 * {@link BaseActivity}: initialize (layout), findView, initView, initEnvent.
 */
public class BaseFragmentActivity extends BaseActivity {
}
