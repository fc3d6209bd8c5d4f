import request from '@/utils/request'

// ${modelNameUpperCamel} 接口，生成于 ${date}
const base = '/${modelNameLowerCamel}'

export function list(params) {
  return request({ url: base + '/list', method: 'get', params })
}

export function all() {
  return request({ url: base + '/all', method: 'get' })
}

export function detail(id) {
  return request({ url: base + '/' + id, method: 'get' })
}

export function save(data) {
  return request({ url: base, method: 'post', params: data })
}

export function update(data) {
  return request({ url: base, method: 'put', params: data })
}

export function remove(id) {
  return request({ url: base + '/' + id, method: 'delete' })
}

export function batchRemove(ids) {
  return request({ url: base + '/batch/delete', method: 'post', data: ids })
}

export function exists(id, prop, value) {
  return request({ url: base + '/exists/prop', method: 'get', params: { id, prop, value } })
}

export function enableOrDisable(id, state) {
  return request({ url: base + '/enableOrDisable', method: 'get', params: { id, state } })
}

export function importExcel(file) {
  const data = new FormData()
  data.append('file', file)
  return request({ url: base + '/import', method: 'post', data })
}

export function exportExcel(params, fileName) {
  return request({ url: base + '/export', method: 'post', params, responseType: 'blob', headers: { exportFileName: encodeURIComponent(fileName) } })
}

export function template(params) {
  return request({ url: base + '/template', method: 'post', params, responseType: 'blob' })
}
