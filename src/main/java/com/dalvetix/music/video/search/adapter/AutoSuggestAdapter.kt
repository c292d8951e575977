/*
 * Shows auto-suggest entries from an AutoSuggestResult, picking each row's title text from the
 * entry's itemType and passing row taps to a SearchListener. setAutoSuggestResult replaces the
 * whole data set and redraws every row. setListener can be called at any time, because the
 * listener is read only when a row is tapped.
 */
package com.dalvetix.music.video.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.R
import com.dalvetix.music.video.features.search.model.AutoSuggestResult
import com.dalvetix.music.video.di.home.injection.SearchListener
import app.log.Logger

class AutoSuggestAdapter(private val context: Context) : RecyclerView.Adapter<AutoSuggestViewHolder>() {

    private var autoSuggestResult: AutoSuggestResult? = null;
    private var listener: SearchListener? = null;

    override fun getItemCount(): Int {
        // A null result or null data list gives zero rows, so onBindViewHolder is not called then,
        // and its non-null assertions are reached only while data exists.
        return autoSuggestResult?.data?.size ?: 0;
    }

    override fun onBindViewHolder(holder: AutoSuggestViewHolder, idx: Int) {
        val suggest = autoSuggestResult!!.data!!.get(idx)
        holder.titleView?.text = suggest.asname
        // Type 1 wraps the name in the recent-search header string; type 2 and any other value
        // keep the plain name set just above.
        when (getItemViewType(idx)) {
            // 1 marks a recent search entry
            1 -> {
                holder.titleView?.text = context.getString(R.string.search_recent_header, suggest.asname)
            }
            2 -> {
                holder.titleView?.apply {
                    text = suggest.asname
                }
            }
        }
        // The listener field is read at tap time, so a listener set after binding still gets the
        // click; with none set the tap is only logged.
        holder.parentView?.setOnClickListener {
            Logger.debug("autosuggest item onclick");
            listener?.onAutoSuggestClick(suggest);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, idx: Int): AutoSuggestViewHolder {
        val inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.item_search_autosuggest, parent, false).run {
            AutoSuggestViewHolder(this)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A missing entry or a null itemType falls back to 2, which shows the plain name.
        return this.autoSuggestResult?.data?.get(position).let {
            it?.itemType ?: 2
        }
    }

    fun setAutoSuggestResult(result: AutoSuggestResult?) {
        autoSuggestResult = result;
        notifyDataSetChanged();
    }

    fun setListener(listener: SearchListener) {
        this.listener = listener;
    }

}
