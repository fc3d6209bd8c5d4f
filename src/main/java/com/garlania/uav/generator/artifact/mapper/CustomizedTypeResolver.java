/*
 * Customises MyBatis Generator's mapping from JDBC column types to Java field types. Four JDBC
 * types are mapped to fixed wrapper classes, and every other type falls back to the library's
 * default choice.
 */
package com.garlania.uav.generator.artifact.mapper;

import java.math.BigDecimal;
import java.sql.Types;

import org.mybatis.generator.api.IntrospectedColumn;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.internal.types.JavaTypeResolverDefaultImpl;

public class CustomizedTypeResolver extends JavaTypeResolverDefaultImpl {

    /**
     * Returning a type here replaces the default Java type for the column being introspected.
     */
    @Override
    protected FullyQualifiedJavaType overrideDefaultType(IntrospectedColumn column, FullyQualifiedJavaType defaultType) {
        FullyQualifiedJavaType answer = null;
        switch (column.getJdbcType()) {
            case Types.BIGINT : {
                answer = new FullyQualifiedJavaType(Long.class.getName());
                break;
            }
            // NUMERIC maps to Long whatever its precision or scale.
            case Types.NUMERIC : {
                answer = new FullyQualifiedJavaType(Long.class.getName());
                break;
            }
            // DECIMAL columns become BigDecimal fields and SMALLINT columns become Short fields.
            case Types.DECIMAL : {
                answer = new FullyQualifiedJavaType(BigDecimal.class.getName());
                break;
            }
            case Types.SMALLINT : {
                answer = new FullyQualifiedJavaType(Short.class.getName());
                break;
            }
            // For any other JDBC type, the default resolver decides.
            default : { answer = super.overrideDefaultType(column, defaultType); }
        }
        return answer;
    }
}
