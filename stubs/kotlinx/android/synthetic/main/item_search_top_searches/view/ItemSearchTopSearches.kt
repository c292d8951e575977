// Stand-in for the Kotlin synthetic-view plugin's generated code (kotlinx.android.synthetic): the views of the item_search_top_searches layout inside a given view, found by id.
package kotlinx.android.synthetic.main.item_search_top_searches.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvetix.music.video.R

val View.tv_item_option: TextView get() = findViewById(R.id.tv_item_option)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.flowLayout: ViewGroup get() = findViewById(R.id.flowLayout)
