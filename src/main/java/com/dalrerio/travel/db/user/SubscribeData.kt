/*
 * An empty class with no fields or behaviour.
 */
package com.dalrerio.travel.db.user

class SubscribeData
