/*
 * One service item with a name, an Int status and an Int image value.
 */
package com.dalrerio.travel.db.service

class ServiceContent(var serviceContentName: String, var status: Int, var serviceContentImage: Int)
