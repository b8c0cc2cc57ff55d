/*
 * Holds the route paths of the labour module; each constant writes its full "/labour/activity/"
 * prefix out by hand instead of reusing a shared one.
 */
package com.yz.resourcelib

object LabourRouterPath {
    private const val group="/labour/"
    private const val fragment= group+"fragment/"

    /**
     * Resolves to "/labour/activity/labourMain"; each path must match its registered route
     * exactly.
     */
    const val labour_main=group+"activity/labourMain" //劳务主页

    const val discover_labour=group+"activity/discoverLabour" //发现劳务

    const val mine_labour=group+"activity/mineLabour" //我的劳务

    const val labour_details=group+"activity/labourDetails" //劳务详情

    const val labour_chat=group+"activity/labourChat" //劳务聊天

    const val labour_chat_list=group+"activity/labourChatList" //劳务聊天列表

    const val go_evaluate=group+"activity/goEvaluate" //去评价发布

    const val look_evaluate=group+"activity/lookEvaluate" //查看评论

    const val labour_contractor_info=group+"activity/labourContractorInfo" //劳务承包商详情

    const val labour_contractor_info_update=group+"activity/labourContractorInfoUpdate" //劳务承包商更新

    const val desired_collect=group+"activity/desiredCollect" //想要收录
}
