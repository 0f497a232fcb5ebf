/*
 * Fragment that builds its own injection graph and then passes its lifecycle to the injected
 * presenter. onCreate injects and reads the arguments, onCreateView returns the view's inflated
 * root, onViewCreated starts the presenter, and onDestroy disposes the presenter's subscriptions.
 * Through the router, the fragment also serves the presenter: loadThemes builds the paging query
 * for the theme API, and openSlideShow launches SlideShowMakerActivity for the chosen theme. The
 * arguments come from newInstance, so readArguments must run after injection and before start.
 */
package com.jalsavan.videomakerapp.activities.allthemes.membersinjection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component.FragmentComponentImpl
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.component.ThemeListModule
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListPresenter
import com.jalsavan.videomakerapp.activities.allthemes.membersinjection.mvp.ThemeListView
import com.jalsavan.videomakerapp.activities.slideshowmaker.SlideShowMakerActivity
import com.jalsavan.videomakerapp.application.BaseApplication
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeByCategoryResponse
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeModel
import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface
import app.media.util.ActivityUtils
import app.media.util.RequestParams
import io.reactivex.Observable
import retrofit2.Response
import javax.inject.Inject

/**
 * Fragment to load themes and show them in Recycler view.
 * It has an initialized inner component tree which is used for making injections of fragments
 * dependencies.
 * Init component in onCreate.
 */
class ThemeListFragment : Fragment() {

    @Inject
    lateinit var fragmentView: ThemeListView

    @Inject
    lateinit var presenter: ThemeListPresenter

    @Inject
    lateinit var themeApiInterface: ThemeApiInterface

    override fun onDestroy() {
        // Disposal runs before super, so pending page requests and the click subscription stop
        // before the fragment is torn down.
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Sends pageSize and page as a query map. context!! means this may be called only while the
     * fragment is attached. Example: with the presenter's zero-based counting, loadThemes(id, 10,
     * 2) asks for themes 21 to 30 of the category.
     */
    fun loadThemes(catId: String, pageSize: Int, page: Int): Observable<Response<ThemeByCategoryResponse>> {
        val map = HashMap<String, Int>()
        map["pageSize"] = pageSize
        map["page"] = page
        return themeApiInterface.getThemeListAsPerCatId(RequestParams.getHeaders(context!!), catId, map)
    }

    /**
     * When displayAd is false, the activity opens with a scale-up animation from the tapped view's
     * full bounds. When it is true, the activity starts without options and the host activity is
     * finished afterwards.
     */
    fun openSlideShow(position: Int, view: View, themeModel: ThemeModel, catName: String?, displayAd: Boolean) {
        val intent = Intent(context, SlideShowMakerActivity::class.java)
        intent.putExtra("isPublished", true)
        intent.putExtra("themeTableId", themeModel.id)
        intent.putExtra("catName", catName)
        if (displayAd) {
            startActivity(intent)
        } else {
            val optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height)
            startActivity(intent, optionsCompat.toBundle())
        }
        if (displayAd) {
            ActivityUtils.finishActivity(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The component combines the application component with a module that wraps this fragment.
        // inject fills the three @Inject fields, so none of them may be touched before this call.
        FragmentComponentImpl.builder()
                .setApplicationComponent(BaseApplication.getAppComponent())
                .setModule(ThemeListModule(this))
                .build()
                .inject(this)

        // The presenter exists only after the inject call above. This copies the category id and
        // name that newInstance stored.
        presenter.readArguments()
    }

    /**
     * ThemeListView inflates its root when it is constructed during injection, so every call
     * returns that same root and ignores inflater and container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            fragmentView.rootView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starting here, once the root view exists, binds the adapter and sends the first page
        // request.
        presenter.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * These bundle keys are the ones readArguments reads. categoryId must be non-null, because
         * the presenter asserts it when it loads a page.
         */
        fun newInstance(position: Int, categoryId: String?, catName: String?): ThemeListFragment {
            val fragment = ThemeListFragment()
            val bundle = Bundle()
            bundle.putInt("paramPosition", position)
            bundle.putString("paramCategoryId", categoryId)
            bundle.putString("paramCatName", catName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
