// Stand-in for the Kotlin synthetic-view plugin's generated code (kotlinx.android.synthetic): the views of the fragment_home_trending layout in a fragment, found by id.
package kotlinx.android.synthetic.main.fragment_home_trending

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.R
import com.dalvetix.music.video.features.search.searchlayout.SearchBox
import com.dalvetix.music.video.view.EmptyStateView

val Fragment.homeRecycler: RecyclerView get() = requireView().findViewById(R.id.homeRecycler)
val Fragment.empty_view_home: EmptyStateView get() = requireView().findViewById(R.id.empty_view_home)
val Fragment.searchView: SearchBox get() = requireView().findViewById(R.id.searchView)
