/*
 * Builds a list with several row types from a flat list of Beans, where each Bean's type picks one
 * of five layouts registered in init. convert writes text only for name, content and temporary
 * rows. bg_top and bg_bottom rows get their layout and nothing else, so any label or hint on them
 * is not shown. Content rows put label and hint in two separate text views, while temporary rows
 * join them into one string. status and number are stored on Bean but never read here.
 */
package com.yz.checking_in.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yz.checking_in.R

class TeamStatisticsSunAdapter(list: List<TeamStatisticsSunAdapter.Bean>) :
    BaseMultiItemQuickAdapter<TeamStatisticsSunAdapter.Bean, BaseViewHolder>(list) {

    init {
        addItemType(Config.item_type_name, R.layout.list_item_team_statistics_sun_type_name)
        addItemType(
            Config.item_type_bg_top,
            R.layout.list_item_team_statistics_sun_type_bg_top
        )
        addItemType(
            Config.item_type_content,
            R.layout.list_item_team_statistics_sun_type_content
        )
        addItemType(
            Config.item_type_temporary,
            R.layout.list_item_team_statistics_sun_type_temporary
        )
        addItemType(
            Config.item_type_bg_bottom,
            R.layout.list_item_team_statistics_sun_type_bg_bottom
        )

    }

    override fun convert(helper: BaseViewHolder?, item: Bean) {

        helper?.also {
            when (helper.itemViewType) {
                Config.item_type_name -> {
                    setItemTypeName(helper, item)
                }
                Config.item_type_content -> {
                    setItemTypeContent(helper, item)
                }
                Config.item_type_temporary -> {
                    setItemTypeTemporary(helper, item)
                }
            }
        }

    }

    private fun setItemTypeTemporary(helper: BaseViewHolder, item: Bean) {
        // For example, label "09:00" and hint "18:00" give "09:00-18:00"; with the default empty
        // strings the view shows only "-".
        val temporary = "${item.label}-${item.hint}"
        helper.setText(R.id.tv_list_item_team_statistics_sun_type_temporary_time, temporary)
    }

    private fun setItemTypeContent(helper: BaseViewHolder, item: Bean) {
        helper.setText(R.id.tv_list_item_team_statistics_sun_type_content_be_on_duty, item.label)
            .setText(R.id.tv_list_item_team_statistics_sun_type_content_off_duty, item.hint)
    }

    private fun setItemTypeName(helper: BaseViewHolder, item: Bean) {
        helper.setText(R.id.tv_list_item_team_statistics_sun_type_name, item.label)
    }

    /**
     * type is private and only read through getItemType, so a row's layout is fixed when the Bean
     * is built. label and hint default to empty strings, so unset rows show blank text.
     */
    data class Bean(
        private val type: Int,//类别
        var label: String = "",
        var hint: String = "",
        var status: Int = Config.status_be_on_duty,
        var number: Int = 1
    ) : MultiItemEntity {
        override fun getItemType(): Int {
            return type
        }

        /**
         * Includes the private type along with the public fields, so a logged Bean shows which
         * layout it maps to.
         */
        override fun toString(): String {
            return "Bean=[type:${this.type} ,label:${this.label} ,hint:${this.hint} ,status:${this.status} ,number:${this.number}]"
        }
    }

    object Config {
        //名称 类别
        const val item_type_name = 1

        //背景最上 类别
        const val item_type_bg_top = 2

        //背景中间 类别
        const val item_type_content = 3

        //临时时间 类别
        const val item_type_temporary = 4

        //背景最下 类别
        const val item_type_bg_bottom = 5

        //上班 状态
        const val status_be_on_duty = 10

        // 下班 状态
        const val status_off_duty = 11
    }
}
