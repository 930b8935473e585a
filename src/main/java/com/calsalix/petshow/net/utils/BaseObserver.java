/*
 * Turns a LiveData observer of Resource into two callbacks. A non-null resource goes to onData,
 * and an error goes to onError, which subclasses may override and which does nothing by default.
 */
package com.calsalix.petshow.net.utils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.github.leonardoxh.livedatacalladapter.Resource;

public abstract class BaseObserver<R> implements Observer<Resource<R>> {
    @Override
    public void onChanged(@Nullable Resource<R> rResource) {
        if (rResource != null) {

            // 这里判断是否请求成功
            R data = rResource.getResource();
            // A null Resource, or one with neither data nor error, calls neither callback.
            if (data != null){
                onData(data);
            }else {
                // 请求失败
                if (rResource.getError() != null){
                    onError(rResource.getError());
                }
            }
        }
    }

    public abstract void onData(R data);
    public void onError(Throwable data){
    }
}
