/*
 * File-upload contract: the view gives a file path, and the presenter hands it to
 * Model.uploadFile. It calls onUploadSuccess when the request succeeds.
 */
package com.quabevel.kgbukqk.mvp

import com.yz.baselib.mvp.BaseContract
import com.yz.baselib.mvp.HttpResult
import io.reactivex.Observable

/**方法写在对于mvp小模块中*/
interface TestContract {
    interface Model : BaseContract.Model {
        fun uploadFile(path: String): Observable<HttpResult<Any>>?
    }

    interface View : BaseContract.View {
        fun getFilePath(): String
        fun onUploadSuccess()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun httpUploadFile()
    }
}
