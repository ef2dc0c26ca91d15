/*
 * Picks one item per day from an idiom list and, separately, from a poem list by cycling an index
 * stored in KVUtil. Each getter reads its index, which defaults to -1, and a day flag. If the
 * passed time counts as the same day and the flag is set, the stored item is returned again.
 * Otherwise the index advances by one and wraps to 0 past the end. Idioms and poems use different
 * keys, so they advance independently.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.torrerix.education.data.ColumnIdiomItem
import com.torrerix.education.data.PoemsDataItem
import com.relax.game.utils.util.DateTimeUtil
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

/**
 * 每日一成语/古诗让，获取当日成语/古诗方法
 */
class EverydayIdiomPoemViewModel : ViewModel() {

    fun getIdiomItem(context: Context,timeMill: Long,idiomList: List<ColumnIdiomItem>): ColumnIdiomItem {
        val mmkv = KVUtil.getInstance(context)
        // With the default of -1, the first advance lands on index 0.
        var columnIdiomIndex=mmkv.getInt(StringDecoder.decode("JAELNBwcJQAMHz1IbR8lUzUXAyAILRMXEQU0blsUN1M/"),-1)
        if (isTheSameDayIdiom(timeMill)){
            //是同一天
            var dayGet=mmkv.getBoolean(StringDecoder.decode("JAELNBwcJQAMHz1IbRMgaSsLBjMfLRMXEQU0"),false)//当天是否成语
            // Rewrites the unchanged index and returns the same item as the previous call.
            if (dayGet==true){
                mmkv.putInt(StringDecoder.decode("JAELNBwcJQAMHz1IbR8lUzUXAyAILRMXEQU0blsUN1M/"),columnIdiomIndex)
                return idiomList[columnIdiomIndex]
            }else{
                //不是则成语下标往后退一位
                columnIdiomIndex++
                if (columnIdiomIndex>idiomList.size-1){
                    // Wraps after the last item: with 3 items and a stored index of 2, the index
                    // becomes 3, exceeds 2 and resets to 0. An empty list also resets to 0, and
                    // the lookup then throws IndexOutOfBoundsException.
                    columnIdiomIndex=0
                }
                mmkv.putInt(StringDecoder.decode("JAELNBwcJQAMHz1IbR8lUzUXAyAILRMXEQU0blsUN1M/"),columnIdiomIndex)
                return idiomList[columnIdiomIndex]
            }
        }else{
            columnIdiomIndex++
            if (columnIdiomIndex>idiomList.size-1){
                columnIdiomIndex=0
            }
            mmkv.putInt(StringDecoder.decode("JAELNBwcJQAMHz1IbR8lUzUXAyAILRMXEQU0blsUN1M/"),columnIdiomIndex)
            // Sets the day flag, so later calls that count as the same day return this item
            // instead of advancing.
            mmkv.putBoolean(StringDecoder.decode("JAELNBwcJQAMHz1IbRMgaSsLBjMfLRMXEQU0"),true)
            return idiomList[columnIdiomIndex]
        }
    }

    fun getPoemItem(context: Context,timeMill: Long,poemList: List<PoemsDataItem>): PoemsDataItem {
        val mmkv = KVUtil.getInstance(context)
        var columnPoemIndex=mmkv.getInt(StringDecoder.decode("JAELNBwcJQAMHz1IbR8lUzUXAyAILQocHQcGWFweNk4="),-1)
        // Same flow as getIdiomItem, using the poem keys and list.
        if (isTheSameDayPoem(timeMill)){
            //是同一天
            var dayGet=mmkv.getBoolean(StringDecoder.decode("JAELNBwcJQAMHz1IbRMgaSsLBjMfLQocHQc="),false)//当天是否诗词
            if (dayGet==true){
                mmkv.putInt(StringDecoder.decode("JAELNBwcJQAMHz1IbR8lUzUXAyAILQocHQcGWFweNk4="),columnPoemIndex)
                return poemList[columnPoemIndex]
            }else{
                //不是则诗词下标往后退一位
                columnPoemIndex++
                if (columnPoemIndex>poemList.size-1){
                    columnPoemIndex=0
                }
                mmkv.putInt(StringDecoder.decode("JAELNBwcJQAMHz1IbR8lUzUXAyAILQocHQcGWFweNk4="),columnPoemIndex)
                return poemList[columnPoemIndex]
            }
        }else{
            columnPoemIndex++
            if (columnPoemIndex>poemList.size-1){
                columnPoemIndex=0
            }
            mmkv.putInt(StringDecoder.decode("JAELNBwcJQAMHz1IbR8lUzUXAyAILQocHQcGWFweNk4="),columnPoemIndex)
            mmkv.putBoolean(StringDecoder.decode("JAELNBwcJQAMHz1IbRMgaSsLBjMfLQocHQc="),true)
            return poemList[columnPoemIndex]
        }
    }


    /**
     * 是否是同一天,是则return true
     */
    fun isTheSameDayIdiom(lastTime: Long): Boolean {
        // DateTimeUtil.isSameDay decides the day boundary for both idioms and poems.
        return DateTimeUtil.isSameDay(lastTime)
    }

    /**
     * 是否是同一天,是则return true
     */
    fun isTheSameDayPoem(lastTime: Long): Boolean {
        return DateTimeUtil.isSameDay(lastTime)
    }

}
