/*
 * Pairs a fee with a non-null type string; both are mutable.
 */
package com.dalrerio.travel.db.service

class PetroleumInfo(var fee: Float, var type: String)
