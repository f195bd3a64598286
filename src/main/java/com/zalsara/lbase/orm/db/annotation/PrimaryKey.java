package com.zalsara.lbase.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键字段，对应表中的 id 列
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
    AssignType value();

    enum AssignType {
        /**
         * 由使用者赋值
         */
        BY_MYSELF,
        /**
         * 数据库自增
         */
        AUTO_INCREMENT
    }
}
