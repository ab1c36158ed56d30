<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the bean store's own form back into arguments: each bean property that an argument of
     cmdfmt_ext2raw_transformer_v12_2_0.xsl fills with its value is written under that argument. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:m="urn:cmdfmt-map"
                exclude-result-prefixes="m">
  <xsl:output method="xml" indent="yes"/>
  <xsl:variable name="args" select="document('cmdfmt_ext2raw_transformer_v12_2_0.xsl')/xsl:stylesheet/m:map/m:arg"/>

  <xsl:template match="/">
    <properties>
      <xsl:for-each select="beanStore/property">
        <xsl:variable name="name" select="@name"/>
        <xsl:variable name="arg" select="$args[m:property[@name = $name and not(@value)] and not(m:value)][1]"/>
        <xsl:if test="$arg">
          <property name="{$arg/@name}"><xsl:value-of select="."/></property>
        </xsl:if>
      </xsl:for-each>
    </properties>
  </xsl:template>
</xsl:stylesheet>
