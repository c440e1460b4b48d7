package com.valmelio.virtualpet.utils

import com.valmelio.virtualpet.R

/**
 * 宠物状态图片映射工具类
 * 根据宠物类型和状态获取对应的图片资源
 */
object PetStatusHelper {

    /**
     * 根据宠物类型和状态获取对应的图片资源ID
     * @param petType 宠物类型：cat(猫咪) / dog(汪汪)
     * @param status 宠物状态：normal(正常), hungry(饿了), starved(饿死), revived(复活)
     * @return 图片资源ID
     */
    fun getPetDrawableByStatus(petType: String?, status: String?): Int {
        // 目前只有汪汪图片可用，猫咪统一使用汪汪图片
        // A null or unknown status falls back to the cute image, which normal and revived also
        // use.
        return when (status) {
            "normal" -> R.drawable.pet_dog_cute      // 正常: 可爱
            "hungry" -> R.drawable.pet_dog_sleepy    // 饿了: 用睡眼图片表示
            "starved" -> R.drawable.pet_dog_starved  // 饿死: 待复活
            "revived" -> R.drawable.pet_dog_cute     // 复活: 可爱
            else -> R.drawable.pet_dog_cute          // 默认: 可爱
        }
    }

    /**
     * 根据状态码获取状态文本描述
     * @param status 状态码
     * @return 状态描述文本
     */
    fun getStatusTextByCode(status: String?): String {
        // Null and unrecognised codes show the same text as normal.
        return when (status) {
            "normal" -> "元气满满"
            "hungry" -> "肚子饿了"
            "starved" -> "快救我..."
            "revived" -> "复活啦"
            else -> "元气满满"
        }
    }

    /**
     * 根据宠物类型获取显示名称
     * @param petType 宠物类型
     * @return 显示名称
     */
    fun getPetDisplayName(petType: String?): String {
        // Order matters: a type containing both "cat" and "dog" is named as a cat.
        return when {
            petType?.contains("cat") == true -> "小猫"
            // The match is case-sensitive, so "Dog" gets the generic name.
            petType?.contains("dog") == true -> "小狗"
            else -> "宠物"
        }
    }
}
