/*
 * Lists StepMusicPianoView.Recording items, one row each, with a play button, a timer and a
 * progress bar. The caller keeps the rows in step with playback. updateRecordings replaces the
 * list and drops all playback state. setPlaying, setPaused, updatePlaybackProgress and
 * resetPlaybackPosition change a PlaybackState stored under an adapter position. onBindViewHolder
 * redraws a row from that state. A button click passes the row's position and a restart flag to
 * the PlaybackListener.
 */
package com.torrerix.education.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torrerix.education.R
import com.torrerix.education.view.StepMusicPianoView
import unnamed.StringDecoder

class StepMusicPianoHistoryAdapter(
    val context: Context,
    private val playbackListener: PlaybackListener
) : RecyclerView.Adapter<StepMusicPianoHistoryAdapter.ViewHolder>() {

    interface PlaybackListener {
        fun onPlayClick(position: Int,isRestarting:Boolean)
    }

    private val recordings = mutableListOf<StepMusicPianoView.Recording>()
    /**
     * Keyed by adapter position, not by recording. A position with no entry reads as not playing,
     * not paused, with zero position and duration.
     */
    private val playbackStates = mutableMapOf<Int, PlaybackState>()

    /**
     * onBindViewHolder divides currentPosition by 1000, so it treats it as milliseconds;
     * totalDuration is used with it as the progress bar's max.
     */
    data class PlaybackState(
        var isPlaying: Boolean = false,
        var isPaused: Boolean = false,
        var currentPosition: Int = 0,
        var totalDuration: Int = 0
    )

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // findViewById with !! throws when the holder is created if the layout lacks any of these
        // ids.
        val name: TextView = view.findViewById(R.id.piano_name)!!
        val date: TextView = view.findViewById(R.id.piano_date)!!
        val btn: ImageView = view.findViewById(R.id.piano_button)!!
        val timer: TextView = view.findViewById(R.id.piano_timer)!!
        val proBar: ProgressBar = view.findViewById(R.id.piano_progress)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.education_item_music_piano, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = recordings.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recording = recordings[position]
        // The default state made here is only read; it is not stored in the map.
        val state = playbackStates[position] ?: PlaybackState()

        holder.name.text = recording.title
        holder.date.text = recording.date

        // A playing row shows elapsed time: currentPosition 75500 gives min 1 and sec 15.
        if (state.isPlaying) {
            val min = state.currentPosition / 1000 / 60
            val sec = state.currentPosition / 1000 % 60
            holder.timer.text = String.format(StringDecoder.huren("Yl5VJUtXSkEc"), min, sec)

            holder.proBar.apply {
                max = state.totalDuration
                progress = state.currentPosition
                visibility = View.VISIBLE
            }

            Glide.with(context)
                .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2MZIQ8EeEETTUdJX2tXBh9rB39dAiVIQEMWHl48CFFCN1NpHgkm"))
                .into(holder.btn)
        } else {
            // A non-playing row, paused ones included, shows the recording's whole duration
            // counted in seconds: 125 gives min 2 and sec 5. INVISIBLE hides the bar but keeps its
            // space in the layout.
            val duration = recording.duration.toInt()
            val min = duration / 60
            val sec = duration % 60
            holder.timer.text = String.format(StringDecoder.huren("Yl5VJUtXSkEc"), min, sec)
            holder.proBar.visibility = View.INVISIBLE

            Glide.with(context)
                .load(StringDecoder.huren("LxoTMQJIVVwLHytWVxw6WiJADSgVGxsdHAM4XxwZPRkyHgsuEBZVQUhYbAEFS2MZcQgBIkURHhBJDGwEBhlmBn9WVHgURUoRSFg7AFcYYQ9pHgkm"))
                .into(holder.btn)
        }

        holder.btn.setOnClickListener {
            // Reports a restart only when the row is neither playing nor paused; state is the value
            // captured at bind time.
            playbackListener.onPlayClick(position,!state.isPlaying&&!state.isPaused)
        }
    }

    /**
     * Creates the state if it is missing. Because isPaused defaults to false, setPlaying(p, true)
     * also clears a pause.
     */
    fun setPlaying(position: Int, isPlaying: Boolean, isPaused: Boolean = false) {
        playbackStates.getOrPut(position) { PlaybackState() }.apply {
            this.isPlaying = isPlaying
            this.isPaused = isPaused
        }
        notifyItemChanged(position)
    }

    /**
     * Progress is always stored, but the row is redrawn only while it is playing.
     */
    fun updatePlaybackProgress(position: Int, current: Int, total: Int) {
        playbackStates.getOrPut(position) { PlaybackState() }.apply {
            currentPosition = current
            totalDuration = total
        }
        if (playbackStates[position]?.isPlaying == true) {
            notifyItemChanged(position)
        }
    }

    /**
     * Every stored state is dropped, because states are keyed by position and would otherwise
     * attach to different recordings.
     */
    fun updateRecordings(newRecordings: List<StepMusicPianoView.Recording>) {
        recordings.clear()
        recordings.addAll(newRecordings)
        playbackStates.clear()
        notifyDataSetChanged()
    }
    /**
     * Changes only an existing entry and asks for no redraw, so the row picks up the flag at its
     * next bind.
     */
    fun setPaused(position:Int,isPaused:Boolean){
        playbackStates[position]?.isPaused=isPaused
    }
    /**
     * Leaves isPlaying as it is and redraws the row even when no state exists for it.
     */
    fun resetPlaybackPosition(position: Int) {
        playbackStates[position]?.apply {
            currentPosition = 0
            isPaused = false
        }
        notifyItemChanged(position)
    }
}
