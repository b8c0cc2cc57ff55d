package com.yz.baselib.mvp;

import io.reactivex.disposables.Disposable;

/**
 * MVP 契约基类 (Java, so that views may override with String or String?)
 */
public interface BaseContract {
    interface View {
        void showLoading();

        void hideLoading();

        void showError(String errorMsg);

        void showMsg(String msg);
    }

    interface Presenter<V extends View> {
        void attachView(V mView);

        void detachView();
    }

    interface Model {
        void addDisposable(Disposable d);
    }
}
