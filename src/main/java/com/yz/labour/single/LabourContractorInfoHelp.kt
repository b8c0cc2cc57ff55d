/*
 * Keeps one shared contractor info bean in a lazily built instance. The instance is created under
 * double-checked locking, and onDestroy clears it.
 */
package com.yz.labour.single

import com.yz.labour.api.LabourContractorInfoBean

class LabourContractorInfoHelp {

    private var infoBean: LabourContractorInfoBean? = null

    @Synchronized
    fun setInfoBean(infoBean: LabourContractorInfoBean) {
        this.infoBean = infoBean
    }

    @Synchronized
    fun getInfoBean(): LabourContractorInfoBean? {
        return infoBean
    }

    /**
     * A missing bean also gives true, since null != 0; only a bean with id 0 gives false.
     */
    fun isJoinLabour(): Boolean = infoBean?.id != 0

    companion object {
        private var instance: LabourContractorInfoHelp? = null

        fun getInstance(): LabourContractorInfoHelp {
            if (instance == null) {
                synchronized(LabourContractorInfoHelp::class.java) {
                    if (instance == null) {
                        instance = LabourContractorInfoHelp()
                    }
                }
            }
            return instance!!
        }

        /**
         * The next getInstance call builds a fresh instance with no bean.
         */
        fun onDestroy() {
            instance = null
        }
    }
}
