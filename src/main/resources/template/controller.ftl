package ${controllerPackage};

import ${pojoPackage}.${modelNameUpperCamel};
import ${servicePackage}.I${modelNameUpperCamel}Service;
import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.excel.entity.ExcelResult;
import com.garlania.uav.lib.excel.entity.ExcelTemplateHeader;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * ${modelNameUpperCamel}Controller: Controller接口，封装了常用的单表数据库操作
 * @author ${author}
 * @date ${date}
 */
@RestController
@RequestMapping("/${modelNameLowerCamel}")
public class ${modelNameUpperCamel}Controller extends BaseController {
    /**
     * 新增实体
     * @param ${modelNameLowerCamel}    参数实体对象
     */
    @PostMapping("")
    public RestResponse save(${modelNameUpperCamel} ${modelNameLowerCamel}) {
        ${modelNameLowerCamel}Service.save(${modelNameLowerCamel});
        return success();
    }

    /**
     * 删除实体
     * @param id 主键
     */
    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id") Long id) {
        ${modelNameLowerCamel}Service.delete(id);
        return success();
    }

    /**
     * 批量删除实体
     * @param ids   主键列表
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<Long> ids) {
        ${modelNameLowerCamel}Service.batchDelete(ids);
        return success();
    }

    /**
     * 修改实体所有字段
     * @param ${modelNameLowerCamel}   修改的实体对象
     */
    @PutMapping("")
    public RestResponse update(${modelNameUpperCamel} ${modelNameLowerCamel}) {
        ${modelNameLowerCamel}Service.updateAll(${modelNameLowerCamel});
        return success();
    }

    /**
     * 根据主键查询实体
     * @param id    主键
     */
    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") Long id) {
        ${modelNameUpperCamel} ${modelNameLowerCamel} = ${modelNameLowerCamel}Service.selectByKey(id);
        return success(${modelNameLowerCamel});
    }

    /**
     * 分页查询实体
     * @param param 包含页码及页面条数、搜索条件的实体对象
     */
    @GetMapping("/list")
    public RestResponse list(${modelNameUpperCamel} param) {
        PageInfo<${modelNameUpperCamel}> paging = ${modelNameLowerCamel}Service.selectPage(param);
        return success(toGrid(paging));
    }

    /**
     * 查询所有实体
     */
    @GetMapping("/all")
    public RestResponse all() {
        List<${modelNameUpperCamel}> list = ${modelNameLowerCamel}Service.selectAll();
        return success(list);
    }

    /**
     * 按条件查询所有实体
     * @param param 搜索条件的实体对象
     */
    @PostMapping("/all")
    public RestResponse all(${modelNameUpperCamel} param) {
        List<${modelNameUpperCamel}> list = ${modelNameLowerCamel}Service.select(param);
        return success(list);
    }

    /**
     * 判断某字段（属性）是否已存在当前值
     * @param id    主键，编辑时排除主键为id的记录，可为null
     * @param prop  属性名
     * @param value 查询值
     */
    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) Long id,
                                   @RequestParam("prop") String prop,
                                   @RequestParam("value") String value) {
        return success(${modelNameLowerCamel}Service.existsByPropertyValue(id, prop, value));
    }

    /**
     * 修改启用/停用标识
     * @param id    主键
     * @param state 需要更改的状态值
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") Long id,
                                        @RequestParam("state") Integer state) {
        return success(${modelNameLowerCamel}Service.updateState(id, state));
    }

    /**
     * 导入excel数据
     * @param file  传入excel文件流
     */
    @PostMapping("/import")
    public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
        ExcelResult<${modelNameUpperCamel}> result = new ExcelResult<>();
        super.importExcel(file.getInputStream(), ${modelNameLowerCamel}Service, ${modelNameUpperCamel}.class, result);
        return success(result);
    }

    /**
     * 导出搜索结果数据
     * @param param     包含排序、过滤的实体对象
     * @param response  请求返回对象
     */
    @PostMapping("/export")
    public void export(${modelNameUpperCamel} param, HttpServletResponse response) {
        super.export(${modelNameUpperCamel}.class, ${modelNameLowerCamel}Service.select(param), response);
    }

    /**
     * 创建excel模版
     * @param header    传入excel表头
     * @param response  请求返回对象
     */
    @PostMapping("/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        super.template(response, "导入模版", header);
    }

    @Autowired
    private I${modelNameUpperCamel}Service ${modelNameLowerCamel}Service;
}
