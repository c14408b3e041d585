/*
 * Pairs a nullable id with a nullable display name; both are mutable.
 */
package com.dalrerio.travel.db.navi

class SelectInfo(var id: String?, var name: String?)
