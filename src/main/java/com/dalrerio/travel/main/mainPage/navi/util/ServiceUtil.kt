/*
 * Declares an empty class with no members and no behaviour.
 */
package com.dalrerio.travel.main.mainPage.navi.util

class ServiceUtil
