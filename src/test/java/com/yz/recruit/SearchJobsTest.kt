/*
 * Drives the job-search screens under Robolectric after signIn() and grantAll(), and asserts on
 * the texts a user would see. Helpers walk the whole decor view tree and force a 1080 by 4000 px
 * layout so list rows exist before texts are read. They tap a text by climbing to its nearest
 * ancestor that has a click listener. Screens the app opens are followed by draining the
 * application's queue of started intents and launching the first explicit one. Configuration is
 * copied into the default Realm before filters are used, and the saved city id decides which
 * districts the place filter offers.
 */
package com.yz.recruit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yz.baselib.api.ProvinceBeanHelp
import com.yz.baselib.configuration.ConfigurationModel
import com.yz.recruit.ui.main.v4.ShopSearchActivity
import com.yz.recruit.ui.search.SearchActivity
import com.yz.recruit.ui.search.SearchResultActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 23 (job search: hot words, history, filters) and 70 (merchant search). */
class SearchJobsTest : RecruitTestBase() {
    /**
     * Runs before each test, so every test below starts from signIn() followed by grantAll().
     */
    @Before fun user() { signIn(); grantAll() }

    /**
     * Flattens a view tree depth-first, parent before children; a view that is not a ViewGroup
     * yields a one-element list holding just itself.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    /**
     * The result of lay() is discarded; only its layout side effect matters before shown TextViews
     * are mapped to their text.
     */
    private fun Activity.shown() = lay().let { all(window.decorView) }.filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }
    /**
     * Measures and lays out the decor view with EXACTLY specs, so lists that create rows during
     * layout have them before lookups.
     */
    private fun Activity.lay() = window.decorView.run { measure(exactly(1080), exactly(4000)); layout(0, 0, 1080, 4000) }
    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)
    private fun Activity.tapText(t: String) {
        lay()
        // Takes the last match in depth-first order, so when a text appears twice the later view
        // wins; last throws if nothing shown has exactly this text.
        var v: View? = all(window.decorView).last { it.isShown && (it as? TextView)?.text?.toString() == t }
        // Climbs to the first ancestor with a click listener, since the text usually sits inside a
        // clickable row; reaching the root without one leaves v null, and the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick(); pass()
    }

    @Suppress("UNCHECKED_CAST")
    private fun next(): Activity {
        // Pulls started intents until the first one naming a component; intents without one are
        // consumed and skipped, and first throws once the queue returns null.
        val i = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.component != null }
        // Loads the class by the intent's class name and launches it with that same intent, so the
        // extras arrive.
        return launch(Class.forName(i.component!!.className) as Class<Activity>, i).also { pass() }
    }

    @Test
    fun job23_hotWordSearchKeepsHistoryAndFiltersBySalary() {
        // Fetches the configuration list synchronously and stores it in the default Realm,
        // replacing rows with matching keys, before the search screen opens.
        Realm.getDefaultInstance().executeTransaction { it.copyToRealmOrUpdate(ConfigurationModel().getConfigurationList()!!.blockingFirst().data) }
        val s = launch(SearchActivity::class.java); pass()
        // Tapping the hot word runs the search and also records it as history, which the fresh
        // SearchActivity below reads back.
        s.tapText("司机")
        val r = next()
        assertTrue(r.shown().containsAll(listOf("叉车司机", "货车司机")))
        r.findViewById<View>(R.id.ll_search_result_salary).performClick(); pass()
        // Of the two driver jobs, the salary range keeps exactly one; the next two assertions pin
        // which.
        r.tapText("8千-1.2万")
        assertTrue(r.shown().contains("货车司机"))
        assertFalse(r.shown().contains("叉车司机"))
        // A second SearchActivity is opened only to read the history the first search left,
        // expected to hold that single word.
        val again = launch(SearchActivity::class.java); pass()
        assertEquals(listOf("司机"), all(again.findViewById(R.id.fl_search_history)).mapNotNull { (it as? TextView)?.text?.toString() })
        // Simulates the keyboard's search action with a keyword no stub job matches, which must
        // end in the empty-result toast.
        again.findViewById<TextView>(R.id.et_search).apply { text = "宇航员"; onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) }; pass()
        assertEquals("暂无搜索结果", toast())
    }

    @Test
    fun job23_placeFilterListsTheJobsOfADistrictOfTheChosenCity() {
        // Before any city id is saved, the place list must offer only the unrestricted entry.
        val r = launch(SearchResultActivity::class.java, Intent().putExtra("editKeyword", "司机"))
        r.findViewById<View>(R.id.ll_search_result_address).performClick(); pass()
        r.lay()
        assertEquals(listOf("不限"), all(r.findViewById(R.id.rv_search_condition)).mapNotNull { (it as? TextView)?.text?.toString() })
        // Saving city 101 changes what the next result screen offers as districts; r is not used
        // again.
        ProvinceBeanHelp.saveSelectCityId("101")
        // Launched without an intent, so the keyword comes from the edit box below.
        val k = launch(SearchResultActivity::class.java)
        k.findViewById<TextView>(R.id.et_search).apply { text = "员"; onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) }; pass()
        // The message argument prints every shown text if the check fails.
        assertTrue(k.shown().toString(), k.shown().containsAll(listOf("仓库管理员", "行政文员")))
        k.findViewById<View>(R.id.ll_search_result_address).performClick(); pass()
        k.lay()
        assertEquals(listOf("不限", "五华区", "盘龙区", "官渡区"), all(k.findViewById(R.id.rv_search_condition)).mapNotNull { (it as? TextView)?.text?.toString() })
        k.tapText("盘龙区")
        assertTrue(k.shown().contains("仓库管理员"))
        assertFalse(k.shown().contains("行政文员"))
        // A new keyword while the district filter stays set must no longer show the job the
        // district filter had kept.
        k.findViewById<TextView>(R.id.et_search).apply { text = "司机"; onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) }; pass()
        assertFalse(k.shown().contains("仓库管理员"))
        Realm.getDefaultInstance().executeTransaction { it.copyToRealmOrUpdate(ConfigurationModel().getConfigurationList()!!.blockingFirst().data) }
        k.findViewById<View>(R.id.ll_search_result_more).performClick(); pass()
        // Picks an option in the more-filters panel and then confirms it, in that order.
        k.tapText("3-5年"); k.tapText("确定")
        assertTrue(k.shown().contains("货车司机"))
        assertFalse(k.shown().contains("叉车司机"))
    }

    @Test
    fun job70_merchantSearchWithoutCityListsMatchingShops() {
        val s = launch(ShopSearchActivity::class.java); pass()
        s.tapText("理发")
        // Tapping the word closes the search screen and starts another, which next() follows.
        assertTrue(s.isFinishing)
        val shops = next().also { pass(2_000) } // the list loads on the first location fix
        assertTrue(shops.shown().contains("潮流理发"))
        assertFalse(shops.shown().contains("老街米线"))
        // Index 0 of the stored history must be the keyword just searched.
        assertEquals("理发", ShopSearchActivity.getSearchHistory()[0].keyword)
    }
}
