package ${serviceImplPackage};

import ${mapperPackage}.${modelNameUpperCamel}Mapper;
import ${pojoPackage}.${modelNameUpperCamel};
import ${servicePackage}.I${modelNameUpperCamel}Service;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ${modelNameUpperCamel}ServiceImpl: Service实现，可在BaseServiceImpl中查看已实现的方法
 * @author ${author}
 * @date ${date}
 */
@Service
public class ${modelNameUpperCamel}ServiceImpl extends BaseServiceImpl<${modelNameUpperCamel}, Long> implements I${modelNameUpperCamel}Service {

    @Override
    public CustomizedMapper<${modelNameUpperCamel}> getMapper() {
        return ${modelNameLowerCamel}Mapper;
    }

    @Override
    public ExcelResult<${modelNameUpperCamel}> checkImportExcel(List<${modelNameUpperCamel}> list) {
        batchInsert(list);
        return null;
    }

    @Autowired
    private ${modelNameUpperCamel}Mapper ${modelNameLowerCamel}Mapper;
}
