/*
 * An empty class with no members, so equality falls back to object identity.
 */
package com.xh.module.base.entity

class ClassStudent
