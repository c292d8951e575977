// Stand-in for the Kotlin synthetic-view plugin's generated code (kotlinx.android.synthetic): the views of the item_search_trending layout inside a given view, found by id.
package kotlinx.android.synthetic.main.item_search_trending.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.R

val View.tv_item_option: TextView get() = findViewById(R.id.tv_item_option)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.recyclerTrendingSongs: RecyclerView get() = findViewById(R.id.recyclerTrendingSongs)
