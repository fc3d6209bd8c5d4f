<template>
  <div class="app-container">
    <el-form :inline="true" :model="query">
<#list uiProperties as p>
      <el-form-item label="${p.remarks!p.name}">
        <el-input v-model="query.${p.name}" clearable />
      </el-form-item>
</#list>
      <el-form-item>
        <el-button type="primary" @click="load">查询</el-button>
        <el-button @click="edit()">新增</el-button>
      </el-form-item>
    </el-form>
    <el-table :data="rows" border>
<#list uiProperties as p>
      <el-table-column prop="${p.name}" label="${p.remarks!p.name}" />
</#list>
      <el-table-column label="操作" width="160">
        <template slot-scope="scope">
          <el-button type="text" @click="edit(scope.row)">编辑</el-button>
          <el-button type="text" @click="del(scope.row)">删除</el-button>
        </template>
      </el-table-column>
    </el-table>
    <el-pagination :current-page.sync="query.pageNum" :page-size="query.pageSize" :total="total" layout="total, prev, pager, next" @current-change="load" />
    <${modelNameUpperCamel}Form ref="form" @saved="load" />
  </div>
</template>

<script>
import { list, remove } from '@/api/${lowerModuleName}'
import ${modelNameUpperCamel}Form from './form'

export default {
  name: '${modelNameUpperCamel}',
  components: { ${modelNameUpperCamel}Form },
  data() {
    return { query: { pageNum: 1, pageSize: 10 }, rows: [], total: 0 }
  },
  created() {
    this.load()
  },
  methods: {
    load() {
      list(this.query).then(res => {
        this.rows = res.data.rows
        this.total = res.data.total
      })
    },
    edit(row) {
      this.$refs.form.open(row)
    },
    del(row) {
      remove(row.id).then(() => this.load())
    }
  }
}
</script>
