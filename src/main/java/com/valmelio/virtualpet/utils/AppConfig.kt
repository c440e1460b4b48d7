package com.valmelio.virtualpet.utils

/**
 * Application Configuration
 * Centralized configuration for easy project-wide modifications
 */
object AppConfig {

    // ==================== Application Info ====================
    const val APP_NAME = "萌宠养成"

    // ==================== API Configuration ====================
    // API Base URL of the PHP backend server
    const val API_BASE_URL = "https://www.petapp.example/api"

    // ==================== Pet Configuration ====================
    const val PET_TYPE_CAT = "cat"
    /**
     * PetStatusHelper matches these by substring, so any type string containing "cat" or "dog"
     * counts as that type.
     */
    const val PET_TYPE_DOG = "dog"

    /**
     * Five feeds of FEED_AMOUNT take hunger from HUNGER_MIN to HUNGER_MAX (5 × 20 = 100).
     */
    const val HUNGER_MAX = 100
    const val HUNGER_MIN = 0

    const val FEED_AMOUNT = 20
    const val FEED_COST = 10
    /**
     * Reviving costs as much as five feeds (5 × 10 = 50).
     */
    const val REVIVE_COST = 50

    /**
     * Get the API path for backend (PHP style)
     * API calls will be: {baseUrl}/index.php
     */
    fun buildApiPath(): String {
        // Remove trailing slash from base URL
        val base = API_BASE_URL.trimEnd('/')
        // Add index.php for PHP backend routing
        return "$base/index.php"
    }
}
