/*
 * An empty, non-data class whose instances hold nothing and compare by identity.
 */
package com.xh.module.base.entity

class CardEntity
