package com.torrerix.education.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.torrerix.education.data.KnowledgeLevelData

/** The levels of the picture games (knowledge parkour, word pear, photo guess), the current one and its answers. */
class KnowledgeParkourViewModel : ViewModel() {
    enum class GameState { START, RESUME, STOP }

    private val _gameLevel = MutableLiveData<Int>()
    val gameLevel: LiveData<Int> = _gameLevel
    private val _gameLevelData = MutableLiveData<List<KnowledgeLevelData>>()
    val gameLevelData: LiveData<List<KnowledgeLevelData>> = _gameLevelData
    private val _gameState = MutableLiveData<GameState>()
    val gameState: LiveData<GameState> = _gameState
    private val _isAnswered = MutableLiveData(false)
    val isAnswered: LiveData<Boolean> = _isAnswered

    /**
     * 0 until level data is loaded.
     */
    private val levelCount get() = _gameLevelData.value?.size ?: 0

    fun loadGameLevelData(json: String) {
        _gameLevelData.value = Gson().fromJson(json, KnowledgeLevelListToken().type)
    }

    /** The saved level (0 when there is none). */
    fun loadGameSave(load: () -> String?) {
        // A missing or non-numeric save starts at level 0; setLevel clamps the rest.
        setLevel(load()?.toIntOrNull() ?: 0)
    }

    fun saveGameSave(save: (String) -> Unit) {
        _gameLevel.value?.let { save(it.toString()) }
    }

    fun startGame() {
        _gameState.value = GameState.START
    }

    fun stopGame() {
        _gameState.value = GameState.STOP
    }

    fun resumeGame() {
        _gameState.value = GameState.RESUME
    }

    fun setLevel(level: Int) {
        // Before the level data loads, the level is kept as given. Afterwards it is clamped: 12
        // with 10 levels becomes 9.
        _gameLevel.value = if (levelCount > 0) level.coerceIn(0, levelCount - 1) else level
    }

    /** The next level; after the last one play starts again at the first. */
    fun nextLevel() {
        // Level 9 of 10 goes to 0. Before the data loads nothing changes.
        if (levelCount > 0) _gameLevel.value = ((_gameLevel.value ?: 0) + 1) % levelCount
    }

    fun randomLevel() {
        if (levelCount > 0) _gameLevel.value = (0 until levelCount).random()
    }

    fun answered() {
        _isAnswered.value = true
    }

    fun resetAnswered() {
        _isAnswered.value = false
    }

    /** Four choices in random order: the level itself and three other levels. */
    fun getParkourAnswerItems(data: KnowledgeLevelData): List<KnowledgeLevelData> {
        // Others are picked by a different name. With fewer than three such levels, the list has
        // fewer than four items.
        val others = (_gameLevelData.value ?: emptyList()).filter { it.name != data.name }.shuffled().take(3)
        return (others + data).shuffled()
    }

    /**
     * Nine tiles in random order: `count` characters of the name, taken every `step` characters from
     * index step - 1 (characters 2 and 4 by default, all four with count 4 and step 1), and characters
     * of other levels' names.
     */
    fun getPearAnswerItems(data: KnowledgeLevelData, count: Int = 2, step: Int = 2): List<Char> {
        val name = data.name ?: ""
        // With the defaults this takes indices 1 and 3. Indices past the end of the name are
        // skipped, so a short name gives fewer answer tiles.
        val answer = (0 until count).mapNotNull { name.getOrNull(step - 1 + it * step) }
        val others = (_gameLevelData.value ?: emptyList()).filter { it.name != data.name }
            .flatMap { it.name?.toList() ?: emptyList() }.filter { it !in name }.distinct().shuffled()
        // Decoys fill the tiles up to nine: 2 answers take 7 decoys. Too few decoys give fewer
        // than nine tiles.
        return (answer + others.take(9 - answer.size)).shuffled()
    }
}
