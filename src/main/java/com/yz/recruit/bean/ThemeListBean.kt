package com.yz.recruit.bean

import java.io.Serializable

/**
 * 描述：主题参数Bean
 */
data class ThemeListBean(
    /**
     * 所属类型
     */
    val type: TypeBean?,
    /**
     * 图片地址
     */
    val img_all: String?,
    /**
     * 本地图片资源
     */
    val imgRes : Int = 0
) : Serializable {
    companion object {
        /**
         * Static serial version of this class. imgRes defaults to 0 when omitted.
         */
        private const val serialVersionUID = 1645678784521664118L
    }

    /**
     * 所属类型的bean
     */
    data class TypeBean(
        val id: Long?,
        val title: String?
    ) : Serializable {
        /**
         * This nested TypeBean is separate from the top-level TypeBean in this package.
         */
        companion object {
            private const val serialVersionUID = 2495650846638064118L
        }
    }
}
