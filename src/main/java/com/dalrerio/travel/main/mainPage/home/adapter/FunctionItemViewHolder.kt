/*
 * Binds one home-list row either as a function tile or as the weather card, depending on which
 * method the adapter calls. A tile shows the model's icon and name and opens the matching screen
 * through JumpUtils by that name. The weather card fills temperature, sky condition, wind, air
 * quality and humidity from the model's weatherInfo and picks a background from the sky condition.
 * Tapping the card opens a weather web page in WebViewActivity, adding the location when
 * weatherInfo is present.
 */
package com.dalrerio.travel.main.mainPage.home.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalrerio.travel.R
import com.dalrerio.travel.base.util.OperatorShare
import com.dalrerio.travel.base.util.WeatherUtil
import com.dalrerio.travel.db.home.FunctionItemModel
import com.dalrerio.travel.main.WebViewActivity
import com.dalrerio.travel.main.help.util.MapUtil
import com.dalrerio.travel.main.mainPage.JumpUtils

class FunctionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun dealFunctionInfo(context: Context, info: FunctionItemModel) {
        itemView.findViewById<AppCompatImageView>(R.id.iv_home_function)
            .setImageResource(info.imgResource)
        itemView.findViewById<TextView>(R.id.tv_home_function_title).text = info.name
        itemView.setOnClickListener {
            JumpUtils.jumpFunctionItemActivity(context, info.name)
        }
    }

    fun dealWeatherInfo(context: Context, info: FunctionItemModel) {
        val weatherInfo = info.weatherInfo
        if (null != weatherInfo) {
            // The temperature string is parsed as a double and truncated toward zero, so "23.7"
            // shows 23℃ and "-1.5" shows -1℃.
            itemView.findViewById<AppCompatTextView>(R.id.tv_weather_temperature).text =
                "${weatherInfo.temperature?.toDouble()?.toInt()}℃"
            itemView.findViewById<AppCompatTextView>(R.id.tv_weather_status).text =
                weatherInfo.skycon
            val weather =
                "${weatherInfo.windDirection} ${weatherInfo.windPower} 空气质量${weatherInfo.airPollution} 湿度${weatherInfo.humidity}"
            itemView.findViewById<AppCompatTextView>(R.id.tv_weather_content).text = weather
            // The background drawable is chosen by WeatherUtil from the same skycon text shown in
            // the status field.
            itemView.findViewById<ConstraintLayout>(R.id.cos_weather).background =
                context.resources.getDrawable(
                    WeatherUtil.getWeatherBg(weatherInfo.skycon),
                    context.theme
                )

        }
        // Marquee scrolling needs a single line and a selected view, so these settings are applied
        // on every bind, even without weather data.
        itemView.findViewById<AppCompatTextView>(R.id.tv_weather_content)
            .ellipsize = TextUtils.TruncateAt.MARQUEE
        itemView.findViewById<AppCompatTextView>(R.id.tv_weather_content).isSingleLine = true
        itemView.findViewById<AppCompatTextView>(R.id.tv_weather_content).isSelected = true
        itemView.findViewById<AppCompatTextView>(R.id.tv_weather_content).isFocusable = true
        itemView.findViewById<AppCompatTextView>(R.id.tv_weather_content).isFocusableInTouchMode =
            true
        itemView.setOnClickListener {
            var url =
                "https://caiyunapp.com/h5/?token=${OperatorShare.getWeatherToken(context)}#"
            // Without weatherInfo the URL ends at the bare "#"; otherwise the converted
            // coordinates are appended as element 1, a comma, then element 0.
            if (null != weatherInfo) {
                val gdArray =
                    MapUtil.bd2gd(weatherInfo.lat!!.toDouble(), weatherInfo.lng!!.toDouble())
                url += "${gdArray[1]},${gdArray[0]}"
            }
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", "天气情况")
            )
        }
    }

}
