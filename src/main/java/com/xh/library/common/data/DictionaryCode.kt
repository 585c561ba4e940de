package com.xh.library.common.data

/**
 * 字典表
 */
object DictionaryCode {
    /** 工作类别 */
    const val code_work_type = "work_log_type"

    /** 文章类型 */
    const val code_article_type = "article_type"

    /** 公司分类 */
    const val code_company_category = "company_category"
}
