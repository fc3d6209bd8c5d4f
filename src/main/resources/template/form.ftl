<template>
  <el-dialog :visible.sync="visible" :title="form.id ? '编辑' : '新增'">
    <el-form ref="form" :model="form" label-width="100px">
<#list uiProperties as p>
      <el-form-item label="${p.remarks!p.name}" prop="${p.name}">
        <el-input v-model="form.${p.name}"<#if p.size gt 0> :maxlength="${p.size?c}"</#if> />
      </el-form-item>
</#list>
    </el-form>
    <div slot="footer">
      <el-button @click="visible = false">取消</el-button>
      <el-button type="primary" @click="submit">保存</el-button>
    </div>
  </el-dialog>
</template>

<script>
import { save, update } from '@/api/${lowerModuleName}'

export default {
  name: '${modelNameUpperCamel}Form',
  data() {
    return { visible: false, form: {} }
  },
  methods: {
    open(row) {
      this.form = Object.assign({}, row)
      this.visible = true
    },
    submit() {
      (this.form.id ? update(this.form) : save(this.form)).then(() => {
        this.visible = false
        this.$emit('saved')
      })
    }
  }
}
</script>
