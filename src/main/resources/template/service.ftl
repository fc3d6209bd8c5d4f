package ${servicePackage};

import ${pojoPackage}.${modelNameUpperCamel};
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

/**
 * I${modelNameUpperCamel}Service: Service接口，可在IBaseService中找到已封装的方法，根据需求添加接口方法
 * @author ${author}
 * @date ${date}
 */
public interface I${modelNameUpperCamel}Service extends IBaseService<${modelNameUpperCamel}, Long>, ExcelCheckService<${modelNameUpperCamel}> {
}
