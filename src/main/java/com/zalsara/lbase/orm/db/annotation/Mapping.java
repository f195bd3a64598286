package com.zalsara.lbase.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 集合字段的关联：元素是同表（SelfToSelf）中 coluomn 列等于本行 id 的记录，级联保存与级联查询时处理
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Mapping {
    String coluomn();

    Relation value();

    enum Relation {
        SelfToSelf
    }
}
