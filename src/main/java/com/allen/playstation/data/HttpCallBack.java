package com.allen.playstation.data;

/**
 * Answers of one server call, on a worker thread: onSuccess then onTodo, or tokenErro, or onFailed.
 */
public interface HttpCallBack<T> {
    void onSuccess(T t);

    void onTodo(MeRespone respone);

    void tokenErro(MeRespone respone);

    void onFailed(MeRespone respone);
}
